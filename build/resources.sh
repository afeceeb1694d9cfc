#!/usr/bin/env bash
# Resource step of the build (generate-sources): unpacks the AAR dependencies, puts their classes on
# the class paths, and links the app's and the libraries' resources with aapt into R classes and the
# resource package that Robolectric reads.
#   $1: the framework-res.apk aapt links against
set -euo pipefail
framework=$1
top=$(cd "$(dirname "$0")/.." && pwd)
target=$top/target
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

list() { tr ':' '\n' < "$1"; echo; }
main_aars=$(list "$target/aars-main.txt")
test_aars=$(list "$target/aars-test.txt")

res_dirs=()
packages=()
while read -r aar; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if grep -qxF "$aar" <<<"$main_aars"; then classes=$target/classes; else classes=$target/test-classes; fi
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd "$classes" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
    done
    if [ -d "$dir/res" ]; then
      # What aapt v1 can't read, rewritten in the unpacked copy
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done <<<"$test_aars"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-crunch --max-res-version 29 \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res_dirs[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_"

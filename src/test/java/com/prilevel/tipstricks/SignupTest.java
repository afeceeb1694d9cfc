package com.prilevel.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Test
    public void signUpCreatesTheAccountAndTheBackendUser() throws Exception {
        Activity main = Host.signUp("sam@example.com", "secret1");
        assertEquals(MainActivity.class, main.getClass());
        Map<String, Object> user = Host.backend.user("sam@example.com");
        assertNotNull(user);
        System.out.println(Host.screen(main));
    }
}

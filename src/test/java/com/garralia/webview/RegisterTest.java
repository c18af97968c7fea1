package com.garralia.webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Registration, in a JVM of its own: after the password reset has run in the same JVM, the
 * register screen's reply to a wrong SMS code is not delivered in time.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerNeedsTheCodesItSent() {
        LoginTest test = new LoginTest();
        test.loggedOut();
        try {
            test.registerNeedsTheCodesItSent();
        } finally {
            test.closeScreens();
        }
    }
}

package com.huawei.netecosolar;

import com.huawei.netecosolar.ui.activity.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** Job: log in. */
public class LoginJobTest extends AppTestBase {

    @Test
    public void loginOpensHome() {
        HomeActivity home = logIn("installer", "Install@2024");
        assertNotNull(home);
    }
}

package com.drameren.kvcfin.kvcfinancial;

import android.app.Activity;

import com.drameren.kvcfin.kvcfinancial.distributor.MainActivity_distributor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.drameren.kvcfin.kvcfinancial.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        freshServer();
    }

    @Test
    public void clientLogsInAndUnlocksToDashboard() {
        Activity verify = login("ravi", "Ravi@1001");
        assertTrue(verify instanceof Verify_pin);
        MainActivity home = (MainActivity) unlock(verify, "1357");
        shown(home, Dashboard.class);
    }

    @Test
    public void distributorLogsInAndUnlocksToItsDashboard() {
        Activity verify = login("dist01", "Dist@501");
        assertTrue(verify instanceof Verify_pin);
        assertTrue(unlock(verify, "2468") instanceof MainActivity_distributor);
    }

    @Test
    public void wrongPasswordIsRefused() {
        Login login = start(Login.class);
        type(login, R.id.edtText_userId, "ravi");
        type(login, R.id.edtText_userPass, "wrong");
        click(login, R.id.button);
        assertTrue(dialogMessage().startsWith("Oops! Invalid Username or Password"));
    }
}

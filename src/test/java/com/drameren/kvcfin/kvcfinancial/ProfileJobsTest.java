/*
 * Robolectric tests of the client profile: showing it, picking and cropping a photo, then the
 * basic-details, bank/FATCA and signature steps, with edits that remain on a later visit. setUp
 * resets the server, grants camera and storage permissions and sets the onboard flag before any
 * screen starts. The gallery, crop, cheque and signature steps use helpers from AppTestSupport and
 * OnboardingJobsTest, and next() returns the activity that a screen started. openProfile reaches
 * the profile through the drawer and settles before returning, so its fields are filled when read.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.drameren.kvcfin.kvcfinancial.ClientProfile.Client_Info_Activity.Bank_Fatca_Activity;
import com.drameren.kvcfin.kvcfinancial.ClientProfile.Client_Info_Activity.Client_Profile_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.drameren.kvcfin.kvcfinancial.AppTestSupport.*;
import static com.drameren.kvcfin.kvcfinancial.OnboardingJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void setUp() {
        freshServer();
        // The permissions are granted before any screen starts, so the photo and cheque steps
        // don't stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The subscription's answer that shows sign-up (and so opens the profile's edit screens), set by test code.
        new SessionManager(RuntimeEnvironment.getApplication()).SetOnBoardFlag("show_onBoard");
    }

    @Test
    public void profileShowsTheClientAndKeepsAPickedPhoto() {
        MainActivity home = clientHome();
        View profile = openProfile(home);
        assertEquals("Ravi Sharma ABCPS1234K ravi.sharma@example.com 5550100111", text(profile, R.id.textView_Username) + " "
                + text(profile, R.id.textView_PanNumber) + " " + text(profile, R.id.textView_EmailID) + " " + text(profile, R.id.textView_MobileNumber));
        assertEquals("View More", text(profile, R.id.btn_next));
        click(profile, R.id.profile_image);
        // The photo dialog's gallery option is taken, answer() returns an image URI as the picker
        // result, and crop finishes the crop screen.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.linear_gallery);
        answer(home, new Intent().setData(image()));
        crop(home);
        // The cropped file is what gets stored for client 1001, so the saved path ends with the
        // crop's file name.
        assertTrue(new DBHandler_Profile_Photo(home).getProfilePhotofromDB(1001).endsWith("cropped_image.jpg"));

        click(profile, R.id.btn_next);
        Activity basic = next(home);
        settle();
        assertEquals("Meera Sharma 20/02/1978 14/06/1975", text(basic, R.id.edtText_nominee_name) + " "
                + text(basic, R.id.edtText_signup_nominee_DOB) + " " + text(basic, R.id.edtText_signup_DOB));
        // This client's address field is disabled, while the other client's address is edited in
        // the next test.
        assertFalse(basic.findViewById(R.id.edtText_address).isEnabled());
        click(basic, R.id.btn_next);
        assertEquals(Bank_Fatca_Activity.class, next(basic).getClass());
    }

    @Test
    public void clientEditsBasicAndBankDetailsThenSigns() {
        // A different client logs in and unlocks with a PIN, so these edits don't touch Ravi's
        // details.
        MainActivity home = (MainActivity) unlock(login("neha", "Neha@1301"), "4826");
        click(openProfile(home), R.id.btn_next);
        Activity basic = next(home);
        settle();
        assertEquals("12/04/1992", text(basic, R.id.edtText_signup_DOB));
        // An empty address is refused with an error on the field before the nominee question is
        // reached.
        type(basic, R.id.edtText_address, "");
        click(basic, R.id.btn_next);
        assertEquals("Enter Address", error(basic, R.id.edtText_address));
        type(basic, R.id.edtText_address, "7 Hill Road");
        click(basic, R.id.btn_next);
        assertEquals("Nominee details not added.\nAre you sure you want to continue without adding nominee?", dialogMessage());
        // The negative button here continues without a nominee, which then saves the basic details
        // and shows the toast.
        press(DialogInterface.BUTTON_NEGATIVE);
        settle();
        assertEquals("Basic Details Updated Successfully", ShadowToast.getTextOfLatestToast());
        Activity bank = next(basic);
        settle();
        assertEquals("40020030040 NWBK0000102", text(bank, R.id.edtText_accountNumber) + " " + text(bank, R.id.edtText_ifscCode));
        type(bank, R.id.edtText_accountNumber, "40020030099");
        // A five-digit MICR code is refused; the nine-digit one typed next passes.
        type(bank, R.id.edtText_bankMicrCode, "56024");
        click(bank, R.id.btn_next);
        assertEquals("Enter valid MICR Code.", error(bank, R.id.edtText_bankMicrCode));
        type(bank, R.id.edtText_bankMicrCode, "560240102");
        // The cheque image and the checkbox are both in place before Next is tapped.
        uploadCheque(bank);
        click(bank, R.id.checkBox);
        click(bank, R.id.btn_next);
        settle();
        assertEquals("Bank and Fatca Details Updated Successfully", ShadowToast.getTextOfLatestToast());
        Activity signature = next(bank);
        settle();
        sign(signature);
        click(signature, R.id.btn_submit);
        // The success message carries the UCC that the server registered.
        assertEquals("Your details are submitted successfully.\nUCC registered: UCC1301", dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(next(signature) instanceof MainActivity);

        // On a later visit the profile shows the saved address and the new account number, so the
        // edits outlived the session.
        View profile = openProfile(home);
        assertEquals("View More", text(profile, R.id.btn_next));
        click(profile, R.id.btn_next);
        Activity later = next(home);
        settle();
        assertEquals("7 Hill Road", text(later, R.id.edtText_address));
        click(later, R.id.btn_next);
        Activity laterBank = next(later);
        settle();
        assertEquals("40020030099", text(laterBank, R.id.edtText_accountNumber));
    }

    /** "My Profile" from the drawer, once its calls are answered. */
    static View openProfile(MainActivity home) {
        // settle finishes pending calls before the drawer tap; per the javadoc, drawer position 11
        // is "My Profile".
        settle();
        ((ExpandableListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 11, 11);
        shadowOf(Looper.getMainLooper()).idle();
        View profile = shown(home, Client_Profile_Fragment.class).getView();
        // The profile fields are filled by server answers, so the view is returned only after
        // settling.
        settle();
        return profile;
    }
}

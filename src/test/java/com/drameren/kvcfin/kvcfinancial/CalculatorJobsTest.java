/*
 * Drives each calculator of the client's Calculator menu as a user would. The setup logs in over
 * freshly loaded server data and opens the menu from the dashboard. Each test then goes through
 * calculate, which opens a tile, types the inputs and presses the button. It reads the result
 * screen with texts and the pie chart with slices. Guard tests pass tile 0 to reuse the form left
 * on screen, since a refused input keeps the same fragment in main_frame.
 */
package com.drameren.kvcfin.kvcfinancial;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drameren.kvcfin.kvcfinancial.Calculator.Calculator;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.drameren.kvcfin.kvcfinancial.AppTestSupport.*;
import static org.junit.Assert.assertEquals;

/**
 * Each calculator of the Calculator menu, from the Dashboard: the worked examples through its
 * result screen (figures as the JDK formats en-IN money: "₹", Western grouping), and the guards.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest {

    /**
     * The client's home activity; every screen these tests read is the fragment in its main_frame.
     */
    MainActivity home;

    @Before
    public void setUp() {
        // Reloads the server data before each test, so no test depends on what another one did.
        home = freshClientHome();
        // Here rel10 is the dashboard's Calculator tile; inside the menu the same id opens the
        // retirement calculator, as the retirement test uses it.
        click(home, R.id.rel10);
        shown(home, Calculator.class);
    }

    @Test
    public void crorepati() {
        // Field ids and values alternate in the varargs and calculate casts them in pairs, so a
        // missing value or a swapped pair fails with a ClassCastException or
        // ArrayIndexOutOfBoundsException.
        View r = calculate(R.id.rel1, R.id.crorepati_calculate, R.id.edt_txt_year, "10", R.id.edt_txt_current_saving, "100000",
                R.id.edt_txt_monthly_saving, "5000", R.id.edt_txt_rate, "12");
        assertEquals("10 12 ₹100,000 ₹5,000 ₹1,480,232 ₹42,036", texts(r, R.id.txt_years, R.id.txt_rate, R.id.txt_current_savings,
                R.id.txt_monthly_savings_plan, R.id.txt_expected_amount, R.id.txt_monthly_saving));
    }

    @Test
    public void childEducation() {
        View r = calculate(R.id.rel12, R.id.child_calculate, R.id.edt_txt_current_saving, "100000", R.id.edt_txt_education_cost, "500000",
                R.id.edt_txt_year, "10", R.id.edt_txt_inflation_rate, "6", R.id.edt_txt_return_rate, "12");
        // The figures fit yearly compounding: 500000 × 1.06^10 ≈ 895,424 and 100000 × 1.12^10 ≈
        // 310,585, and the shortfall slice is their difference, 584,839.
        assertEquals("₹895,424 ₹310,585 ₹2,542", texts(r, R.id.txt_education_cost, R.id.txt_fv_saving, R.id.txt_monthly_savings));
        assertEquals("[Investment 310585, Shortfall 584839]", slices(r));
    }

    @Test
    public void dreamCar() {
        View r = calculate(R.id.rel2, R.id.dream_car_calculate, R.id.edt_txt_current_saving, "100000", R.id.edt_txt_car_cost, "500000",
                R.id.edt_txt_year, "3", R.id.edt_txt_inflation_rate, "6", R.id.edt_txt_return_rate, "12", R.id.edt_txt_loan, "20");
        // The car cost grows to 500000 × 1.06³ ≈ 595,508 and the loan is 20% of it, 119,102; the
        // three slices add up to that cost within a rupee of rounding.
        assertEquals("₹595,508 ₹140,493 ₹119,102 ₹7,798", texts(r, R.id.txt_fv_car, R.id.txt_fv_saving, R.id.txt_loan_funding, R.id.txt_monthly_saving));
        assertEquals("[Investment 140493, Shortfall 335914, Loan 119102]", slices(r));
    }

    @Test
    public void dreamHome() {
        View r = calculate(R.id.rel3, R.id.dream_home_calculate, R.id.edt_txt_current_saving, "500000", R.id.edt_txt_home_cost, "5000000",
                R.id.edt_txt_year, "10", R.id.edt_txt_inflation_rate, "6", R.id.edt_txt_return_rate, "12", R.id.edt_txt_loan, "80");
        assertEquals("₹8,954,238 ₹1,552,924 ₹7,163,391 ₹1,034", texts(r, R.id.txt_fv_home, R.id.txt_fv_saving, R.id.txt_loan_funding, R.id.txt_monthly_saving));
        // The loan slice is 80% of the grown cost of 8,954,238; savings, shortfall and loan again
        // add up to that cost within a rupee.
        assertEquals("[Investment 1552924, Shortfall 237924, Loan 7163391]", slices(r));
    }

    @Test
    public void dreamVacation() {
        View r = calculate(R.id.rel4, R.id.dream_vac_calculate, R.id.edt_txt_current_saving, "50000", R.id.edt_txt_vacation, "100000",
                R.id.edt_txt_year, "2", R.id.edt_txt_inflation_rate, "6", R.id.edt_txt_return_rate, "12");
        assertEquals("₹112,360 ₹62,720 ₹1,840", texts(r, R.id.txt_fv_vacation, R.id.txt_fv_saving, R.id.txt_monthly_savings));
        // 50000 × 1.12² = 62,720 and 100000 × 1.06² = 112,360, which leaves 49,640 short.
        assertEquals("[Investment 62720, Shortfall 49640]", slices(r));
    }

    @Test
    public void emi() {
        View r = calculate(R.id.rel5, R.id.emi_calculate, R.id.edt_txt_ammount, "100000", R.id.edt_txt_year, "1", R.id.edt_txt_rate, "12");
        assertEquals("1 12 ₹100,000 ₹8,885", texts(r, R.id.txt_years, R.id.txt_rate, R.id.txt_amount, R.id.txt_monthly_emi));
        // Popping the back stack returns to the EMI form with its fields as typed, so only the
        // rate is entered again below.
        home.getSupportFragmentManager().popBackStackImmediate();
        r = calculate(0, R.id.emi_calculate, R.id.edt_txt_rate, "0");
        // At a zero rate the instalment is the plain 100000 / 12 = 8,333.33, shown rounded.
        assertEquals("₹8,333", texts(r, R.id.txt_monthly_emi));
    }

    @Test
    public void familyProtection() {
        View r = calculate(R.id.rel6, R.id.family_pro_calculate, R.id.edt_txt_spouseage, "35", R.id.edt_txt_incomegrowth, "8",
                R.id.edt_txt_monthly_income, "50000", R.id.edt_txt_incomeforexpenses, "40", R.id.edt_txt_existinginsurance, "200000",
                R.id.edt_txt_loan, "300000", R.id.edt_txt_dependentgoal, "100000");
        assertEquals("₹2,944,319 ₹3,144,319", texts(r, R.id.txt_monthly_expenses, R.id.txt_insurance));
        assertEquals("[Existing Insurance 200000, Insurance required 3344319]", slices(r));
    }

    @Test
    public void futureValue() {
        View r = calculate(R.id.rel7, R.id.future_calculate, R.id.edt_txt_ammount, "1000", R.id.edt_txt_year, "2", R.id.edt_txt_rate, "10");
        // 1000 × 1.1² = 1,210.
        assertEquals("2 ₹1,000 10 ₹1,210", texts(r, R.id.txt_years, R.id.txt_amount, R.id.txt_rate, R.id.txt_fv));
    }

    @Test
    public void goal() {
        View r = calculate(R.id.rel8, R.id.goal_calculate, R.id.edt_txt_current_saving, "50000", R.id.edt_txt_amount, "100000",
                R.id.edt_txt_year, "2", R.id.edt_txt_inflation_rate, "10", R.id.edt_txt_return_rate, "12");
        assertEquals("₹121,000 ₹62,720 ₹2,161", texts(r, R.id.txt_fv_goal, R.id.txt_fv_saving, R.id.txt_monthly_savings));
        // 100000 × 1.1² = 121,000, less 62,720 saved, leaves 58,280.
        assertEquals("[Investment 62720, Shortfall 58280]", slices(r));
    }

    @Test
    public void marriage() {
        View r = calculate(R.id.rel9, R.id.marriage_calculate, R.id.edt_txt_current_saving, "100000", R.id.edt_txt_marriage, "1000000",
                R.id.edt_txt_year, "5", R.id.edt_txt_inflation_rate, "6", R.id.edt_txt_return_rate, "10");
        assertEquals("₹1,338,226 ₹161,051 ₹15,202", texts(r, R.id.txt_marriage_cost, R.id.txt_fv_saving, R.id.txt_monthly_savings));
        // 1000000 × 1.06⁵ ≈ 1,338,226, less 100000 × 1.1⁵ = 161,051, leaves 1,177,175.
        assertEquals("[Investment 161051, Shortfall 1177175]", slices(r));
    }

    @Test
    public void retirement() {
        View r = calculate(R.id.rel10, R.id.retirement_calculate, R.id.edt_txt_current_saving, "100000", R.id.edt_txt_retirement_benefit, "500000",
                R.id.edt_exp_month, "10000", R.id.edt_txt_current_age, "40", R.id.edt_txt_retirement_age, "60");
        assertEquals("₹1,464,629 ₹8,762,090 ₹8,857", texts(r, R.id.txt_provision_val, R.id.txt_retirement_val, R.id.txt_monthly_savings_val));
        assertEquals("[Investment 964629, Shortfall 8762090, Benifits 500000]", slices(r));
    }

    @Test
    public void sipTakesADecimalRate() {
        View r = calculate(R.id.rel11, R.id.sip_calculate, R.id.edt_txt_ammount, "1000", R.id.edt_txt_time, "12", R.id.edt_txt_return_rate, "12");
        assertEquals("₹12,683 ₹12,000 ₹683", texts(r, R.id.txt_fv, R.id.txt_investments, R.id.txt_earning));
        // The two slices split the future value: 12,000 paid in plus 683 earned makes 12,683.
        assertEquals("[Investment 12000, Earnings 683]", slices(r));
        home.getSupportFragmentManager().popBackStackImmediate();
        r = calculate(0, R.id.sip_calculate, R.id.edt_txt_ammount, "1000", R.id.edt_txt_time, "12", R.id.edt_txt_return_rate, "12.5");
        // Half a point more of rate moves the result to 12,712, so the decimal part of 12.5 is
        // read and not dropped.
        assertEquals("₹12,712", texts(r, R.id.txt_fv));
    }

    @Test
    public void guardsNameTheFirstMissingOrWrongField() {
        // Only the year is typed and the later fields are still empty, yet the year's error is the
        // one expected, so the year is checked before them.
        View in = calculate(R.id.rel1, R.id.crorepati_calculate, R.id.edt_txt_year, "");
        assertEquals("Please enter year", error(in, R.id.edt_txt_year));
        // The saving and the rate are both a lone "."; the saving's error is the one expected,
        // because it is the earlier field of the two.
        calculate(0, R.id.crorepati_calculate, R.id.edt_txt_year, "10", R.id.edt_txt_current_saving, ".", R.id.edt_txt_monthly_saving, "1", R.id.edt_txt_rate, ".");
        assertEquals("Please enter amount", error(in, R.id.edt_txt_current_saving));
        // Once the saving is valid, the "." rate is the field that is refused.
        calculate(0, R.id.crorepati_calculate, R.id.edt_txt_current_saving, "1");
        assertEquals("Please enter valid rate", error(in, R.id.edt_txt_rate));
        // A rate of 101 gets the same message as an unparsable rate.
        calculate(0, R.id.crorepati_calculate, R.id.edt_txt_rate, "101");
        assertEquals("Please enter valid rate", error(in, R.id.edt_txt_rate));

        home.getSupportFragmentManager().popBackStackImmediate();
        in = calculate(R.id.rel5, R.id.emi_calculate, R.id.edt_txt_ammount, "100000", R.id.edt_txt_year, "1", R.id.edt_txt_rate, "150");
        // The EMI form has its own lower-case message for an out-of-range rate such as 150.
        assertEquals("please enter rate", error(in, R.id.edt_txt_rate));

        home.getSupportFragmentManager().popBackStackImmediate();
        in = calculate(R.id.rel2, R.id.dream_car_calculate, R.id.edt_txt_current_saving, "1", R.id.edt_txt_car_cost, "",
                R.id.edt_txt_year, "3", R.id.edt_txt_inflation_rate, "6", R.id.edt_txt_return_rate, "12", R.id.edt_txt_loan, "20");
        assertEquals("Please enter amount", error(in, R.id.edt_txt_car_cost));

        home.getSupportFragmentManager().popBackStackImmediate();
        in = calculate(R.id.rel10, R.id.retirement_calculate, R.id.edt_txt_current_saving, "1", R.id.edt_txt_retirement_benefit, "1",
                R.id.edt_exp_month, "1", R.id.edt_txt_current_age, "", R.id.edt_txt_retirement_age, "60");
        assertEquals("Please enter current age", error(in, R.id.edt_txt_current_age));

        home.getSupportFragmentManager().popBackStackImmediate();
        in = calculate(R.id.rel11, R.id.sip_calculate, R.id.edt_txt_ammount, "1000", R.id.edt_txt_time, "12", R.id.edt_txt_return_rate, "0");
        // A zero rate is refused on the SIP form, though the EMI form accepts it.
        assertEquals("Please enter valid rate", error(in, R.id.edt_txt_return_rate));
    }

    /**
     * Opens the calculator of the menu tile (0: stays on the form shown), types each value into
     * its field and presses the button; returns the screen then shown.
     */
    View calculate(int tile, int button, Object... fieldsAndValues) {
        // Tile 0 skips the menu, so the calls act on the form already shown.
        if (tile != 0) {
            click(screen(), tile);
        }
        // Taken after the tile has opened, so the fields are looked up in the new form.
        View form = screen();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            type(form, (Integer) fieldsAndValues[i], (String) fieldsAndValues[i + 1]);
        }
        // click settles first, then idles the main looper, so the button's work, including any
        // fragment replacement, has run before screen() is read again.
        click(form, button);
        // After a refused input this is still the form, which is why the guard test keeps using
        // the view it got first.
        return screen();
    }

    View screen() {
        // Throws a NullPointerException if main_frame holds no fragment.
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView();
    }

    static String texts(View root, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Texts are joined with single spaces; an id missing from the layout fails with a
            // NullPointerException, unlike DistributorJobsTest.text, which skips it.
            out.append(out.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        }
        return out.toString();
    }

    static String error(View root, int id) {
        CharSequence error = ((EditText) root.findViewById(id)).getError();
        // Returns null when the field shows no error, so an assertion on a message then fails as
        // expected text against null.
        return error == null ? null : error.toString();
    }

    /** The pie chart's slices: label and value. */
    static String slices(View result) {
        // The chart is taken as the first child of piechat_layout, so that layout must hold
        // nothing before it.
        PieChart chart = (PieChart) ((ViewGroup) result.findViewById(R.id.piechat_layout)).getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < chart.getData().getXVals().size(); i++) {
            // Each x label is paired with the y value at the same index and printed with no
            // decimals in Locale.US, so the values carry no grouping separators.
            out.add(chart.getData().getXVals().get(i) + " " + String.format(Locale.US, "%.0f", chart.getData().getDataSet().getYVals().get(i).getVal()));
        }
        return out.toString();
    }
}

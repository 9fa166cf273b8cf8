/*
 * Exercises Validator.checkConstraint by reflecting on Api's annotated parameters and collecting
 * each message the validator reports. setUp routes the static exception report into the reports
 * list and looks up price and order. check clears that list, runs the validator and returns a
 * copy, so each call sees only its own messages. tearDown sets the hook back to null so it does
 * not outlive the test.
 */
package com.lanvitor.hawkeye.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvitor.hawkeye.constraint.annotation.BodyConstraint;
import com.lanvitor.hawkeye.constraint.annotation.MapConstraint;
import com.lanvitor.hawkeye.constraint.annotation.MapElement;
import com.lanvitor.hawkeye.constraint.annotation.NotNull;
import com.lanvitor.hawkeye.constraint.annotation.NumConstraint;
import com.lanvitor.hawkeye.constraint.annotation.TextConstraint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Validator.checkConstraint checks a call's arguments against its parameter annotations and reports each violation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ValidatorTest {

    /**
     * The field constraints are checked when a Car is validated as a body or as a map element: vin
     * must be exactly 17 characters and mileage at least 0.
     */
    static class Car {
        @TextConstraint(minLength = 17, maxLength = 17)
        String vin;
        @NumConstraint(from = 0)
        int mileage;

        Car(String vin, int mileage) {
            this.vin = vin;
            this.mileage = mileage;
        }
    }

    static class Driver {
        @NotNull
        String name;
    }

    @SuppressWarnings("unused")
    static class Api {
        /**
         * percent must lie in (0, 100] because fromInclusive is false. phone must be at most 11
         * characters and match 1 followed by 10 digits. stars applies the 1 to 5 range to each
         * list element.
         */
        void price(@NumConstraint(from = 0, to = 100, fromInclusive = false) double percent,
                   @TextConstraint(maxLength = 11, regex = "1\\d{10}") String phone,
                   @NotNull List<Integer> ids,
                   @NumConstraint(from = 1, to = 5) List<Integer> stars) {
        }

        /**
         * count is required and at least 1, note is optional and at most 3 characters, and car is
         * checked as a Car.
         */
        void order(@MapConstraint({@MapElement(key = "count", range = @NumConstraint(from = 1)),
                @MapElement(key = "note", text = @TextConstraint(maxLength = 3), optional = true),
                @MapElement(key = "car", type = Car.class)}) Map<String, Object> form,
                   @BodyConstraint Car car) {
        }

        void hire(@BodyConstraint Driver driver) {
        }

        /**
         * An inverted range (from 10, to 1) and a text rule on an Object parameter.
         */
        void broken(@NumConstraint(from = 10, to = 1) int n, @TextConstraint(maxLength = 3) Object free) {
        }
    }

    private final List<String> reports = new ArrayList<>();
    private Method price;
    private Method order;

    @Before
    public void setUp() throws Exception {
        // Collects each reported exception's message in order.
        Validator.setExceptionReport(e -> reports.add(e.getMessage()));
        price = Api.class.getDeclaredMethod("price", double.class, String.class, List.class, List.class);
        order = Api.class.getDeclaredMethod("order", Map.class, Car.class);
    }

    @After
    public void tearDown() {
        Validator.setExceptionReport(null);
    }

    private List<String> check(Method m, Object... args) {
        reports.clear();
        Validator.checkConstraint(Api.class, m, args);
        // Returns a copy, so the next check's clear() does not empty a list a test still holds.
        return new ArrayList<>(reports);
    }

    @Test
    public void numberRangesAndTextRules() {
        // 100.0 passes because the upper bound is inclusive, and 1 and 5 both sit on the star
        // bounds.
        assertEquals(0, check(price, 100.0, "13800000000", Arrays.asList(1), Arrays.asList(1, 5)).size());
        // A numeric string 0.5 passes, a null phone and null stars pass, and an empty list
        // satisfies NotNull.
        assertEquals(0, check(price, "0.5", null, new ArrayList<>(), null).size());

        // One report per failing parameter, in parameter order. 0.0 hits the exclusive minimum,
        // 23800000000 fails the regex, null ids fails NotNull and 6 exceeds 5, while the valid 3
        // adds nothing.
        List<String> r = check(price, 0.0, "23800000000", null, Arrays.asList(3, 6));
        assertEquals(r.toString(), 4, r.size());
        assertTrue(r.get(0), r.get(0).contains("(parameter #1)") && r.get(0).contains("does not include the minimum 0.0"));
        assertTrue(r.get(1), r.get(1).contains("(parameter #2)") && r.get(1).contains("does not match regex"));
        assertTrue(r.get(2), r.get(2).contains("(parameter #3)") && r.get(2).contains("value is NULL"));
        assertTrue(r.get(3), r.get(3).contains("(parameter #4)") && r.get(3).contains("greater than the maximum 5.0"));

        // 100.5 exceeds the maximum, 13 characters exceed 11 and the length is reported rather
        // than the regex, and 0 is below 1.
        r = check(price, 100.5, "1380000000000", Arrays.asList(1), Arrays.asList(0));
        assertEquals(r.toString(), 3, r.size());
        assertTrue(r.get(0), r.get(0).contains("greater than the maximum 100.0"));
        assertTrue(r.get(1), r.get(1).contains("greater than the maximum length 11"));
        assertTrue(r.get(2), r.get(2).contains("less than the minimum 1.0"));

        // A non-numeric string fails the cast to Double, and a single argument is reported as a
        // count mismatch.
        assertTrue(check(price, "abc", null, Arrays.asList(1), null).get(0).contains("cannot be cast to java.lang.Double"));
        assertTrue(check(price, 1.0).get(0).contains("Parameter count (1) doesn't match expected count (4)"));
    }

    @Test
    public void mapAndBodyRules() throws Exception {
        Car good = new Car("LSVAU2180N2183294", 120);
        Map<String, Object> form = new HashMap<>();
        form.put("count", 2);
        form.put("car", good);
        assertEquals(0, check(order, form, good).size());

        // count is put and then removed, so the form lacks a required key and also carries a long
        // note and a bad nested car. Yet parameter #1 yields a single report.
        form.put("count", 0);
        form.put("note", "toolong");
        form.put("car", new Car("LSV", -1));
        form.remove("count");
        List<String> r = check(order, form, new Car("LSVAU2180N2183294", -5));
        assertEquals(r.toString(), 2, r.size());
        assertTrue(r.get(0), r.get(0).contains("(parameter #1)"));
        assertTrue(r.get(1), r.get(1).contains("(parameter #2)") && r.get(1).contains("the field mileage constraint ERROR"));

        form.put("count", 3);
        form.put("note", "ok");
        // count and note are valid now. The one report left is for the form's nested car, still
        // LSV with -1, and the null Car body adds none.
        r = check(order, form, null);
        assertEquals(r.toString(), 1, r.size());
        assertTrue(r.get(0), r.get(0).contains("key is car") && r.get(0).contains("constraint ERROR"));

        // a NotNull field left null is reported under its field name
        r = check(Api.class.getDeclaredMethod("hire", Driver.class), new Driver());
        assertEquals(r.toString(), 1, r.size());
        assertTrue(r.get(0), r.get(0).contains("the field name constraint ERROR") && r.get(0).contains("value is NULL"));
    }

    @Test
    public void brokenConstraintsAreReportedOnceAndSkipped() throws Exception {
        Method broken = Api.class.getDeclaredMethod("broken", int.class, Object.class);
        // The inverted range is reported as an error of the annotation itself, and 50 is not
        // checked against it. The Object parameter is still checked as text, so 6 characters
        // exceed 3.
        List<String> r = check(broken, 50, "abcdef");
        assertEquals(r.toString(), 2, r.size());
        assertTrue(r.get(0), r.get(0).contains("broken (parameter #1) is ERROR") && r.get(0).contains("maximum 1.0 is less than minimum 10.0"));
        assertTrue(r.get(1), r.get(1).contains("(parameter #2) check ERROR") && r.get(1).contains("greater than the maximum length 3"));
    }
}

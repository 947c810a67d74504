/*
 * Checks, over 300 draws from the CaptchaManager singleton, that each expression has the form
 * digit, operator, digit, '=' and that getAnswer gives its value as text.
 */
package com.lordevan.zshysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptchaManagerTest {

    @Test
    public void answerIsTheValueOfTheDrawnExpression() {
        Pattern form = Pattern.compile("(\\d)([+\\-×])(\\d)=");
        CaptchaManager captcha = CaptchaManager.getInstance();
        for (int i = 0; i < 300; i++) {
            String expression = captcha.generateExpression();
            Matcher m = form.matcher(expression);
            assertTrue(expression, m.matches());
            int a = Integer.parseInt(m.group(1));
            int b = Integer.parseInt(m.group(3));
            // For example "3×4=" must answer "12" and "2-7=" must answer "-5", since subtraction
            // can go negative here.
            int value = m.group(2).equals("+") ? a + b : m.group(2).equals("-") ? a - b : a * b;
            assertEquals(expression, String.valueOf(value), captcha.getAnswer());
        }
    }
}

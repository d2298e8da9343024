package org.beltavio.wanmenmid.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The form rules of the login, sign-up and password screens. */
@RunWith(RobolectricTestRunner.class)
public class DataFormUtilTest {

    @Test
    public void nameAndPasswordRulesSayWhatIsWrong() {
        assertFalse(DataFormUtil.checkUserName("a"));
        assertEquals("用户名应为2-20个字符", ShadowToast.getTextOfLatestToast());
        assertTrue(DataFormUtil.checkUserName("ab"));
        assertFalse(DataFormUtil.checkUserName("abcdefghijklmnopqrstu"));
        // the login form also takes the email an account signed up with
        assertTrue(DataFormUtil.checkUserName("a.long.address.of.someone@mail.example"));

        assertFalse(DataFormUtil.checkPassword(""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(DataFormUtil.checkPassword("12345"));
        assertEquals("密码应为6-20位", ShadowToast.getTextOfLatestToast());
        assertTrue(DataFormUtil.checkPassword("123456"));
        assertFalse(DataFormUtil.checkPassword("123456789012345678901"));

        assertFalse(DataFormUtil.confirmPassword("secret1", "secret2"));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(DataFormUtil.confirmPassword("secret1", "secret1"));
    }

    @Test
    public void mobileAndEmailPatterns() {
        assertTrue(DataFormUtil.matchMobile("13912345678"));
        assertFalse(DataFormUtil.matchMobile("12912345678"));
        assertFalse(DataFormUtil.matchMobile("139123456789"));
        assertFalse(DataFormUtil.matchMobile(null));

        assertTrue(DataFormUtil.matchEmail("first.last+tag@mail.example"));
        assertFalse(DataFormUtil.matchEmail("someone@mail"));
        assertFalse(DataFormUtil.matchEmail("someone.mail.example"));
    }
}

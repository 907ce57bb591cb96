package com.pelvavex.golddealer;

/**
 * The screen a signed-in user reaches after login, sign-up or a save. It shares MainActivity's
 * layout and buttons, so the user goes on from here to the calculator and the world price.
 */
public class home extends MainActivity {
}

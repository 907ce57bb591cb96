/*
 * Tests the world-price screen, which shows a web page in a WebView behind a progress dialog,
 * through its public webView, progressDialog and back fields. The page's WebViewClient is called
 * directly to act as a finished or failed load, so no network is used, and the back button and key
 * are checked for where they lead.
 */
package com.pelvavex.golddealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** The world gold price page: its load, a failed load, and the ways out. */
@RunWith(RobolectricTestRunner.class)
public class worldpriceTest {

    @Test
    public void loadsTheGoldPricePageWhileTheDialogShows() {
        worldprice screen = Robolectric.buildActivity(worldprice.class).setup().get();
        // The URL, with its double trailing slash, must match exactly as loaded.
        assertEquals("https://goldprice.org//", shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(screen.webView.getSettings().getJavaScriptEnabled());
        assertTrue(screen.progressDialog.isShowing());
        assertEquals("Loading...", shadowOf(screen.progressDialog).getMessage().toString());

        screen.webView.getWebViewClient().onPageFinished(screen.webView, "https://goldprice.org//");
        assertFalse(screen.progressDialog.isShowing());
    }

    /**
     * Builds a minimal request for the same URL; mainFrame decides whether an error counts as a
     * failure of the page itself or of one of its resources.
     */
    static WebResourceRequest request(final boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://goldprice.org//"); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aMainPageErrorBlanksThePageAndSaysWhyButASubResourceErrorDoesNot() {
        worldprice screen = Robolectric.buildActivity(worldprice.class).setup().get();
        // The same error is passed to both calls, so only the main-frame flag differs between
        // them.
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "no network"; }
        };
        // A resource error leaves everything as it was: no page data loaded, the dialog still up,
        // and no toast, which getTextOfLatestToast reports as null.
        screen.webView.getWebViewClient().onReceivedError(screen.webView, request(false), error);
        assertNull(shadowOf(screen.webView).getLastLoadData());
        assertTrue(screen.progressDialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A main-frame error loads empty data to blank the page, dismisses the dialog and tells
        // the user to check connectivity.
        screen.webView.getWebViewClient().onReceivedError(screen.webView, request(true), error);
        assertEquals("", shadowOf(screen.webView).getLastLoadData().data);
        assertFalse(screen.progressDialog.isShowing());
        assertEquals("Please check your internet data or connectivity", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensMainActivityAndBackStepsThroughTheHistoryFirst() {
        worldprice screen = Robolectric.buildActivity(worldprice.class).setup().get();
        screen.back.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Back first walks the WebView's history: with history it calls goBack once and keeps the
        // activity; with none it finishes.
        shadowOf(screen.webView).setCanGoBack(true);
        screen.onBackPressed();
        assertEquals(1, shadowOf(screen.webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());

        shadowOf(screen.webView).setCanGoBack(false);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}

package com.echo.guardian.utils;

import android.webkit.WebView;

public class HtmlUtil {

    /**
     * Wraps the server's HTML fragment in a page that fits the screen width. question.css is a
     * relative link, resolved against the base URL loadData uses. Null gives an empty page.
     */
    public static String createHtmlData(String content) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1,"
                + "user-scalable=no\"><link rel=\"stylesheet\" type=\"text/css\" href=\"question.css\"/>"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (content == null ? "" : content) + "</body></html>";
    }

    /**
     * The base URL is the assets folder, so the pages' relative stylesheet links load from there.
     */
    public static void loadData(WebView webView, String data) {
        webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
    }

    /**
     * Call once the page has loaded (JavaScript enabled): shrinks wide images to the page width.
     */
    public static void imgReset(WebView webView) {
        webView.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';}})()");
    }
}

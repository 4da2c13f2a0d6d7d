package com.altevia.huanle;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Plays the browser for the pages the stand-in serves (Robolectric's WebView loads no pages). */
public final class Browser {

    private static final Pattern ACTION = Pattern.compile("<form[^>]* action=\"([^\"]*)\"");
    private static final Pattern HIDDEN = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"");

    private Browser() {
    }

    /** GETs the url, or POSTs the form to it; returns the page, or the redirect's location. */
    public static String browse(String url, String form) throws IOException {
        // The stand-in serves its pages, https ones too, over plain HTTP on this machine.
        HttpURLConnection c = (HttpURLConnection) new URL(URI.create(url.replaceFirst("^https:", "http:")).toASCIIString()).openConnection();
        c.setInstanceFollowRedirects(false);
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        if (c.getHeaderField("Location") != null) {
            return c.getHeaderField("Location");
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Submits the page's form to its action with its hidden fields and the typed ones (name=value&...). */
    public static String submit(String page, String typed) throws IOException {
        Matcher action = ACTION.matcher(page);
        if (!action.find()) {
            throw new AssertionError("no form to submit: " + page);
        }
        StringBuilder form = new StringBuilder(typed);
        for (Matcher field = HIDDEN.matcher(page); field.find(); ) {
            form.append('&').append(field.group(1)).append('=').append(URLEncoder.encode(field.group(2), "UTF-8"));
        }
        return browse(action.group(1), form.toString());
    }
}

// Stand-in for the maker's more-apps library (com.moreappslibrary), which can't be had: a small
// working replacement written from its callers. It fetches an XML list of apps off the main
// thread, keeps one index-aligned list per field, saves the images into the files dir, and only
// then reports ready. Layout:
// <apps><app><name/><icon/><link/><campaign/><description/><button/><banner/><buttoncolor/><textcolor/></app>...</apps>
// where <icon> and <banner> hold image URLs; an image is saved under its URL's last path segment.
package com.moreappslibrary;

import android.content.Context;
import android.util.Log;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

public class MoreappsData {

    private final ArrayList<String> appName = new ArrayList<>(), icon = new ArrayList<>(),
            appLink = new ArrayList<>(), campaignName = new ArrayList<>(),
            longDescription = new ArrayList<>(), buttonText = new ArrayList<>(),
            bigBanner1 = new ArrayList<>(), installButtonColor = new ArrayList<>(),
            installTextColor = new ArrayList<>(), iconUrl = new ArrayList<>(),
            bannerUrl = new ArrayList<>();
    private File dir;
    private Thread worker;
    private volatile boolean ready = false;

    public MoreappsData(Context context) {
        dir = context.getFilesDir();
    }

    /**
     * Fetches and parses the XML at url, then saves images, on a worker thread. The four flags
     * switch image sets on (1) or off (0), in the order: icons, small banners, big banners,
     * second big banners. This layout carries only icons and big banners, so only the first and
     * third flags are read: ("icon", 1, 0, 0, 0) saves icons, ("popupbanner", 0, 0, 1, 0) banners.
     * type names the request (the worker thread's name); DownloadImageAgain takes the same names.
     */
    public void getXMLString(Context context, final String url, String type, final int icons,
                             int banners, final int bigBanners, int bigBanners2) {
        dir = context.getFilesDir();
        start(new Runnable() {
            public void run() {
                try {
                    parse(url);
                    if (icons == 1) save(iconUrl, icon);
                    if (bigBanners == 1) save(bannerUrl, bigBanner1);
                    ready = !Thread.currentThread().isInterrupted();
                } catch (Exception e) {
                    Log.e("MoreappsData", "loading " + url + " failed", e);
                }
            }
        }, type);
    }

    public boolean getVAlBool() {
        return ready;
    }

    /** Fetches again, off the main thread, the images of type "icon" or "popupbanner" that are missing. */
    public void DownloadImageAgain(final String type) {
        start(new Runnable() {
            public void run() {
                if (type.equals("icon")) save(iconUrl, icon);
                else if (type.equals("popupbanner")) save(bannerUrl, bigBanner1);
            }
        }, type);
    }

    /** Stops the work in progress: nothing more is saved and, if not yet ready, ready stays false. */
    public void CloseParserMA() {
        if (worker != null) worker.interrupt();
    }

    private synchronized void start(Runnable job, String type) {
        if (worker != null && worker.isAlive()) return;
        worker = new Thread(job, "moreapps-" + type);
        worker.start();
    }

    private void parse(String url) throws Exception {
        NodeList apps;
        try (InputStream in = open(url)) {
            apps = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("app");
        }
        for (int i = 0; i < apps.getLength(); i++) {
            Element app = (Element) apps.item(i);
            appName.add(text(app, "name"));
            iconUrl.add(text(app, "icon"));
            icon.add(lastSegment(text(app, "icon")));
            appLink.add(text(app, "link"));
            campaignName.add(text(app, "campaign"));
            longDescription.add(text(app, "description"));
            buttonText.add(text(app, "button"));
            bannerUrl.add(text(app, "banner"));
            bigBanner1.add(lastSegment(text(app, "banner")));
            installButtonColor.add(text(app, "buttoncolor"));
            installTextColor.add(text(app, "textcolor"));
        }
    }

    /** Saves each image whose file is missing; a failed one is logged and left for a later try. */
    private void save(ArrayList<String> urls, ArrayList<String> names) {
        for (int i = 0; i < urls.size() && !Thread.currentThread().isInterrupted(); i++) {
            File file = new File(dir, names.get(i));
            if (names.get(i).isEmpty() || file.exists()) continue;
            File part = new File(dir, names.get(i) + ".part");
            try (InputStream in = open(urls.get(i)); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (Exception e) {
                Log.e("MoreappsData", "image " + urls.get(i) + " failed", e);
                part.delete();
                continue;
            }
            if (Thread.currentThread().isInterrupted()) {
                part.delete();
                return;
            }
            part.renameTo(file);
        }
    }

    private static InputStream open(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
        }
        return c.getInputStream();
    }

    private static String text(Element app, String tag) {
        NodeList n = app.getElementsByTagName(tag);
        return n.getLength() > 0 ? n.item(0).getTextContent().trim() : "";
    }

    private static String lastSegment(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public ArrayList<String> getAppName() {
        return appName;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    public ArrayList<String> getAppLink() {
        return appLink;
    }

    public ArrayList<String> getCampaignName() {
        return campaignName;
    }

    public ArrayList<String> getLongDescription() {
        return longDescription;
    }

    public ArrayList<String> getButtonText() {
        return buttonText;
    }

    public ArrayList<String> getBigBanner1() {
        return bigBanner1;
    }

    public ArrayList<String> getInstallButtonColor() {
        return installButtonColor;
    }

    public ArrayList<String> getInstallTextColor() {
        return installTextColor;
    }
}

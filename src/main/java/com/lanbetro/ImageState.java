/*
 * Mutable holder for an image's display and loading state: its bitmap, scale, path, URL, flags, a
 * PayState callback and two Handlers. All of it is set and read through plain accessors that do no
 * checks of their own.
 */
package com.lanbetro;

import android.graphics.Bitmap;
import android.os.Handler;

public class ImageState  {
	/**
	 * visible, ready and pending are boxed Boolean, so their setters accept null and getReady may
	 * return null. ready starts true; the other two start false.
	 */
	private Boolean visible = false;

	private Bitmap bitmap;
	/**
	 * scale starts at 1, and setScale accepts any int, including zero or negatives.
	 */
	private int scale = 1;
	private String path;
	/**
	 * Nothing in this class sets cached, so getCached returns false.
	 */
	private boolean cached = false;
	private PayState callback;
	public boolean debug = false;
	private Boolean ready =true;
    private String url;
    private boolean active = true;
    private Boolean pending=false;
    /**
     * Both Handlers are only stored and returned here. Which thread each one posts to depends on
     * the Looper the caller built it with.
     */
    private Handler workerHandler;
    private Handler  mainHandler;
    private String label;

    /**
     * token and caption start null; every other string here starts empty.
     */
    private String token, header = "" , footer="", text = "", caption, prefix = "", source = "", tag ="", format = "";
	/**
	 * loaded is false until setLoaded is called.
	 */
	private boolean loaded;

	public Bitmap getBitmap() {
		return bitmap;
	}

    public void setScale(int scale) {
        this.scale = scale;
    }


    public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;

	}

    public void setCallback(PayState callback) {
		this.callback = callback;
	}

	public void setVisible( Boolean visible ) { this.visible = visible;	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}

	public Handler getMainHandler() {
		return mainHandler;
	}

    public void setWorkerHandler(Handler workerHandler) {
        this.workerHandler = workerHandler;
    }

	public void setReady(Boolean ready) {
		this.ready = ready;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public Boolean getReady() {
		return ready;
	}

	public void setTag(String tag) { this.tag = tag;	}

	public Handler getWorkerHandler() {
		return workerHandler;
	}

	public void setFormat(String format) {
		this.format = format;	}

	public String getLabel() {
		return label;
	}

    public void setCaption(String caption) {
		this.caption = caption;
	}

    public boolean getLoaded() {
        return loaded;
    }

    public void setPath(String path) {
		this.path = path;
	}

    public String getUrl() {
		return url;
	}

    public void setToken(String token) {
		this.token = token;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public boolean getCached() {
		return cached;
	}

	public String getPath() {
		return path;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public int getScale() {
		return scale;
	}
}

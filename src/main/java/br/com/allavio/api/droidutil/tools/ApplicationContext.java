/*
 * Keeps one process-wide Android Context in a static field and caches the default display's
 * metrics and pixel size; constructing an instance fills all of them, while setContext replaces
 * only the context and leaves the metrics as they were.
 */
package br.com.allavio.api.droidutil.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ApplicationContext {
	
	private static Context INSTANCE;
	
	public static DisplayMetrics METRICS;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	
	public ApplicationContext(Context context) {
		ApplicationContext.INSTANCE = context;
		ApplicationContext.METRICS = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(ApplicationContext.METRICS);
		ApplicationContext.SCREEN_WIDTH = ApplicationContext.METRICS.widthPixels;
		ApplicationContext.SCREEN_HEIGHT = ApplicationContext.METRICS.heightPixels;
	}
	
	public static void setContext(Context context) {
		ApplicationContext.INSTANCE = context;
	}
	
	/**
	 * Throws a RuntimeException until the constructor or setContext has stored a non-null context.
	 */
	public static Context getContext() {
		if (ApplicationContext.INSTANCE != null) {
			return ApplicationContext.INSTANCE;
		} else {
			throw new RuntimeException("Context is null to ApplicationContext");
		}
	}
	
}

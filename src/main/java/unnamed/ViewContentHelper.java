/*
 * Adapts the p80 and xm2 wrappers to the platform View API for receiving content.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

public final class ViewContentHelper {
    private ViewContentHelper() {
    }

    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static p80 receiveContent(View view, p80 payload) {
        ContentInfo original = payload.l();
        ContentInfo result = view.performReceiveContent(original);
        // Null means the view consumed all the content. Getting the same instance back means it
        // consumed none, so the caller's wrapper is returned instead of a new one.
        if (result == null) {
            return null;
        }
        if (result == original) {
            return payload;
        }
        return p80.m(result);
    }

    public static void setReceiveContentListener(View view, String[] mimeTypes, xm2 listener) {
        // A null listener clears through ContentListenerSupport instead of registering an adapter.
        if (listener == null) {
            ContentListenerSupport.clearListener(view, mimeTypes);
        } else {
            view.setOnReceiveContentListener(mimeTypes, new ReceiveContentListenerAdapter(listener));
        }
    }
}

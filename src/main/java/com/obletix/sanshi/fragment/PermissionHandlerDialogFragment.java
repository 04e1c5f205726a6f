/*
 * Dialog-fragment base for runtime permissions. A subclass calls requestPermission; if any
 * permission is missing, it asks the system and throws CodedCheckedException with the request code
 * so the caller abandons its current step. When every permission in the result is granted, the
 * public no-argument method annotated with PermissionAnnotation for that code is invoked by
 * reflection to rerun the action. Any denial goes to onPermissionDenied, which by default shows a
 * short toast.
 */
package com.obletix.sanshi.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.PermissionAnnotation;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.error.CodedCheckedException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionHandlerDialogFragment extends DialogFragment {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array calls neither the annotated method nor onPermissionDenied.
        if (grantResults.length < 1)
            return;

        boolean allow = true;
        // A single denied permission is enough to treat the whole request as denied.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allow = false;
                break;
            }
        }

        try {
            if (allow) {
                // invoke the method annotated with this request code
                for (Method method : getClass().getMethods()) {
                    // getMethods lists only public methods, inherited ones included; invoke(this)
                    // passes no arguments, and the first match ends the search.
                    PermissionAnnotation annotation = method.isAnnotationPresent(PermissionAnnotation.class) ? method.getAnnotation(PermissionAnnotation.class) : null;

                    if (annotation != null && annotation.requestCode() == requestCode) {
                        method.invoke(this);
                        break;
                    }
                }
            } else
                onPermissionDenied(requestCode);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Exceptions thrown inside the annotated method arrive wrapped in
            // InvocationTargetException and are printed, not rethrown.
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    public final void requestPermission(int requestCode, String... permissions) throws CodedCheckedException {
        // Without an activity it returns with no request and no exception.
        if (getActivity() == null)
            return;

        if (!hasPermissions(permissions)) {
            requestPermissions(permissions, requestCode);
            // The exception is thrown after the request is sent, so the caller stops and the
            // annotated method resumes the work once the permission is granted.
            throw new CodedCheckedException(requestCode);
        }
    }

    protected void onPermissionDenied(int requestCode) {
        // Uses the application context from AppManager, so the toast does not depend on this
        // fragment still being attached.
        Context cxt = AppManager.getInstance();
        Toast.makeText(cxt, cxt.getString(R.string.has_canceled), Toast.LENGTH_SHORT).show();
    }

}

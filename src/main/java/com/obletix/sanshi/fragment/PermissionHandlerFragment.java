/*
 * Fragment base for runtime permissions. requestPermission asks the system for any missing
 * permission and throws CodedCheckedException carrying the request code, which stops the calling
 * code. Once every result is granted, the public no-argument method annotated with
 * PermissionAnnotation for that code is invoked by reflection. Otherwise onPermissionDenied runs,
 * showing a short toast by default.
 */
package com.obletix.sanshi.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.obletix.sanshi.R;
import com.obletix.sanshi.annotation.PermissionAnnotation;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.error.CodedCheckedException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionHandlerFragment extends Fragment {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array calls neither the annotated method nor onPermissionDenied.
        if (grantResults.length < 1)
            return;

        boolean allow = true;
        // Any one denied permission makes the whole request count as denied.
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
                    // getMethods returns only public methods, inherited ones included; the
                    // matching method must take no parameters, and only the first match runs.
                    PermissionAnnotation annotation = method.isAnnotationPresent(PermissionAnnotation.class) ? method.getAnnotation(PermissionAnnotation.class) : null;

                    if (annotation != null && annotation.requestCode() == requestCode) {
                        method.invoke(this);
                        break;
                    }
                }
            } else
                onPermissionDenied(requestCode);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Failures inside the invoked method come wrapped in InvocationTargetException and are
            // only printed.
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
        // With no activity it returns quietly, without requesting and without throwing.
        if (getActivity() == null)
            return;

        if (!hasPermissions(permissions)) {
            requestPermissions(permissions, requestCode);
            // Thrown only after requesting, so execution stops here and resumes through the
            // annotated method on grant.
            throw new CodedCheckedException(requestCode);
        }
    }

    protected void onPermissionDenied(int requestCode) {
        // The application context from AppManager keeps the toast independent of this fragment's
        // attachment.
        Context cxt = AppManager.getInstance();
        Toast.makeText(cxt, cxt.getString(R.string.has_canceled), Toast.LENGTH_SHORT).show();
    }

}

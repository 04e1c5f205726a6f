/*
 * Reruns a method once its runtime permissions are granted. checkAndRequestPermission requests any
 * missing permissions and throws CodedCheckedException so the caller stops. When the user answers,
 * onRequestPermissionsResult looks for a public method whose PermissionAnnotation has the same
 * request code and invokes it; if any permission was denied, it calls onRequestPermissionFail
 * instead.
 */
package com.obletix.sanshi.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.obletix.sanshi.annotation.PermissionAnnotation;
import com.obletix.sanshi.app.AppManager;
import com.obletix.sanshi.error.CodedCheckedException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionHandlerActivity extends AppCompatActivity {
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array triggers neither path.
        if (grantResults.length >= 1) {
            try {
                boolean available = true;
                for (int resultCode : grantResults) {
                    if (resultCode == PackageManager.PERMISSION_DENIED) {
                        available = false;
                        break;
                    }
                }
                if (available) {
                    // getMethods covers the public methods of the subclass and its supertypes. The
                    // first match is invoked with no arguments, and no other match runs.
                    Method[] methods = this.getClass().getMethods();
                    for (Method method : methods) {
                        if (method.isAnnotationPresent(PermissionAnnotation.class) && method.getAnnotation(PermissionAnnotation.class).requestCode() == requestCode) {
                            method.invoke(this);
                            break;
                        }
                    }
                } else {
                    onRequestPermissionFail(requestCode);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty hook that subclasses override to react to a refusal.
     */
    protected void onRequestPermissionFail(int requestCode) {

    }

    private boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * For example, with CAMERA granted but storage not, the system request is made for every
     * listed permission, and the thrown exception carries the request code.
     */
    public final void checkAndRequestPermission(int requestCode, String... permissions) throws CodedCheckedException {
        if (!hasPermissions(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
            throw new CodedCheckedException(requestCode);
        }
    }

    /**
     * 判断权限是否被授予
     *
     * @param permission 权限
     * @return boolean
     */
    public static boolean checkHasPermission(String permission) {
        // Uses the AppManager instance as the Context, so the check can be made without an
        // activity.
        return ContextCompat.checkSelfPermission(AppManager.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }
}

package com.obletix.sanshi.provider;

import android.support.v4.content.FileProvider;

/**
 * 通用provider.
 */

public class GenericFileProvider extends FileProvider {

}

/*
 * Adds nothing to FileProvider; it only gives the provider its own class name.
 */
package com.mivorio.dev727943.app1057642;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}

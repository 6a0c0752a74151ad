/*
 * A FileProvider subclass with nothing added, registered under its own class name.
 */
package com.selnevio.emargapp;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}

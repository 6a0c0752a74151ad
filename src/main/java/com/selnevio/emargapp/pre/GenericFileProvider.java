/*
 * Adds nothing to FileProvider; it only gives the provider a class of its own.
 */
package com.selnevio.emargapp.pre;

import androidx.core.content.FileProvider;

public class GenericFileProvider  extends FileProvider {
}

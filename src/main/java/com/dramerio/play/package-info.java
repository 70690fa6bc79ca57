/**
 * Package-level marker annotation, applied once for the whole com.dramerio.play package.
 */
@PkgAnnotation
package com.dramerio.play;

import com.dramerio.userguide.PkgAnnotation;

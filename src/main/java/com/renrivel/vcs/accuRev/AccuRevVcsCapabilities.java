/*
 * Marks AccuRev's VCS capabilities; the empty body adds nothing to the interface.
 */
package com.renrivel.vcs.accuRev;

import com.intellij.openapi.vcs.AbstractVcsCapabilities;

public class AccuRevVcsCapabilities implements AbstractVcsCapabilities
{
}

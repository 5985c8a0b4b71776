/* Stand-in for CDT's DsfSession (CDT is served by no registry here): the debug session handed to the commands service. */
package org.eclipse.cdt.dsf.service;

public class DsfSession {
}

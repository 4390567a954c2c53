/*
 * MulticastSubject and SerializedSubject both extend this common base.
 */
package app.rx.subject;

import vb.l_2;
import vb.r_2;

public abstract class BaseSubject extends l_2 implements r_2 {
}

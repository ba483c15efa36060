/*
 * Abstract subclass of n_2 that leaves c and d to its subclasses.
 */
package l2;

import S1.n_2;

import V1.f_2;

public abstract class a_2 extends n_2 {
   public abstract void c(f_2 value);

   public abstract void d();
}

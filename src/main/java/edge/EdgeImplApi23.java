/*
 * Edge-to-edge variant for API 23 that keeps EdgeImplBase's behaviour unchanged.
 */
package edge;


import edgebase.EdgeImplBase;

public class EdgeImplApi23 extends EdgeImplBase {}

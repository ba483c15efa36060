/*
 * Edge-to-edge variant for API 26 that keeps EdgeImplBase's behaviour unchanged.
 */
package edge;


import edgebase.EdgeImplBase;

public class EdgeImplApi26 extends EdgeImplBase {}

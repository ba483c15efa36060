/*
 * Edge-to-edge variant for old API levels that keeps EdgeImplBase's behaviour unchanged.
 */
package edge;


import edgebase.EdgeImplBase;

public class EdgeImplLegacy extends EdgeImplBase {}

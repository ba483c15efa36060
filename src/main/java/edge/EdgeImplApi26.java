package edge;

import android.view.Window;
import android.view.WindowManager;

import edgebase.EdgeImplBase;

public class EdgeImplApi26 extends EdgeImplBase {}

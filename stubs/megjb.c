/* STAND-IN for the native library megjb, which cannot be had here: an empty shared library, so
   that CmgameApplication's System.loadLibrary("megjb") finds one. */

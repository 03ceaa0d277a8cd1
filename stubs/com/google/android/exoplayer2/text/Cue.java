// Stand-in for ExoPlayer 2's Cue: a type only, no subtitle is decoded.
package com.google.android.exoplayer2.text;

public class Cue {
}

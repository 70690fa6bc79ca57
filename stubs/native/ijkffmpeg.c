/*
 * Stand-in for libijkffmpeg.so, the FFmpeg build that the camera player SDK
 * (libAYClient_SDK_Android, see ayclient_sdk.c) links against. JAYNetPlay only
 * loads it; the stand-in player decodes no video, so it holds nothing.
 */
int ijkffmpeg_stand_in;

/*
 * Stand-in for libfaac.so, the AAC encoder that the camera player SDK
 * (libAYClient_SDK_Android, see ayclient_sdk.c) links against. JAYNetPlay only
 * loads it; the stand-in player encodes no audio, so it holds nothing.
 */
int faac_stand_in;

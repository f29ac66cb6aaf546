package com.facebook.ads;

/** STAND-IN for the Audience Network SDK's ad (the SDK is not part of this project): what the listeners receive. */
public interface Ad
{
}

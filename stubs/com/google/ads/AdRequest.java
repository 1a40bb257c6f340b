// Plain stand-in for the old Google ads SDK's ad request, which no registry serves.
package com.google.ads;

public class AdRequest
{
}

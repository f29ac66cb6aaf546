package com.prinera.yovoplugin.scenario;

public class Rule
{
    public int AdNetworkId = 0;
    public int Limit = -1;
    public int ShowTime = 0;
}

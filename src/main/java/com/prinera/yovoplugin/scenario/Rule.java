package com.prinera.yovoplugin.scenario;

/**
 * One rule of a scenario, as the scenario JSON gives it.
 */
public class Rule
{
    public int Id = 0;
    public int AdNetworkId = 0;
    public int Limit = -1;      // shows before the scenario moves on; -1 = no limit
    public int Value = 0;
    public int ShowTime = 0;    // seconds a banner stays, or an own ad's close countdown
    public int AdUnitPrice = 0;
}

// Stand-in for the start parameters of the outside Octopus crawl SDK: the pass-back value returned
// with the result.
package cn.lorreren.octopus.aspirit.bean;

import java.io.Serializable;

public class OctopusParam implements Serializable {

    public String passbackarams;
}

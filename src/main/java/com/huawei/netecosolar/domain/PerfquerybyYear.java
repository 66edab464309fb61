/*
 * Declares no members of its own; all its state and behaviour come from Response.
 */
package com.huawei.netecosolar.domain;

public class PerfquerybyYear extends Response {

}

package cn.sollelor.wheel;

/**
 * Declares no members, so no string ids are reachable through it.
 */
public final class R$string
{
}

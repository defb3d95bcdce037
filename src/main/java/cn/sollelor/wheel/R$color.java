package cn.sollelor.wheel;

/**
 * Declares no members, so no color ids are reachable through it.
 */
public final class R$color
{
}

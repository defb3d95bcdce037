package cn.sollelor.wheel;

/**
 * Declares no members, so no style ids are reachable through it.
 */
public final class R$style
{
}

package cn.sollelor.wheel;

/**
 * Declares no members, so no drawable ids are reachable through it.
 */
public final class R$drawable
{
}

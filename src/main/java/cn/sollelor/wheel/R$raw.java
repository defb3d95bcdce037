package cn.sollelor.wheel;

/**
 * Declares no members, so no raw resource ids are reachable through it.
 */
public final class R$raw
{
}

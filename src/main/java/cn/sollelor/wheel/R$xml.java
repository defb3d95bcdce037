package cn.sollelor.wheel;

/**
 * Declares no members, so no xml resource ids are reachable through it.
 */
public final class R$xml
{
}

package cn.sollelor.wheel;

/**
 * Declares no members, so no mipmap ids are reachable through it.
 */
public final class R$mipmap
{
}

package cn.sollelor.wheel;

/**
 * Declares no members, so no view ids are reachable through it.
 */
public final class R$id
{
}

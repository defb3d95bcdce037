package cn.sollelor.wheel;

/**
 * Declares no members, so no layout ids are reachable through it.
 */
public final class R$layout
{
}

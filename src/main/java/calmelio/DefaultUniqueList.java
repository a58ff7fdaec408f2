package calmelio;

/*package*/ final class DefaultUniqueList extends UniqueList
{
}
